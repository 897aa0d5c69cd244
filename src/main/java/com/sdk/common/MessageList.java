/*
 * Empty class with no members or behaviour.
 */
package com.sdk.common;

public class MessageList {

}
