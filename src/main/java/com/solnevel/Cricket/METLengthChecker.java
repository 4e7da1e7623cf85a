/*
 * Abstract strategy whose subclasses decide how a CharSequence's length is counted.
 */
package com.solnevel.Cricket;

public abstract class METLengthChecker
{

  public abstract int getLength(CharSequence s);

}
