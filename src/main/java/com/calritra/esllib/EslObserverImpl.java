/*
 * Empty class with no members, interfaces or state.
 */
package com.calritra.esllib;

public class EslObserverImpl {
}
