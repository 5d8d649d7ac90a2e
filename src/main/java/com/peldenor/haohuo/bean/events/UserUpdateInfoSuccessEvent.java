package com.peldenor.haohuo.bean.events;

/**
 * Posted when the server has applied a profile update.
 */
public class UserUpdateInfoSuccessEvent {
}
