package com.dalnora.pack.message;

/**
 * Posted after a WeChat login: pages showing the account reload it.
 */
public class PersonRefreshMessageEvent {
}
