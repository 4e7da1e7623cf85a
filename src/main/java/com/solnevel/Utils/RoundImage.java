package com.solnevel.Utils;

/**
 * Only declared as a field by the adapters; nothing creates or calls it.
 */
public class RoundImage {
}
