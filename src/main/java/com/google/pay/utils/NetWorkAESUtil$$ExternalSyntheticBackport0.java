/*
 * Declares an empty final class with no members in this package.
 */
package com.google.pay.utils;

public final class NetWorkAESUtil$$ExternalSyntheticBackport0 {
}
