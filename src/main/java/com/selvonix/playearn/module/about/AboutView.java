/*
 * View contract for the about screen; it declares no methods for the presenter to call.
 */
package com.selvonix.playearn.module.about;

public interface AboutView {
}
