/*
 * Empty view contract that lets the browser activity be passed to BrowserPresenter.
 */
package com.selvonix.playearn.webbrowser.x5;

public interface BrowserView {
}
