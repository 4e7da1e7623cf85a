/*
 * Empty class with no fields or methods; it holds no profile data.
 */
package com.solnevel.Cricket;

public class Profile_Model {
}
