/*
 * Subclasses FileProvider without changes, which gives the provider a class name of its own.
 */
package com.selvonix.playearn.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
