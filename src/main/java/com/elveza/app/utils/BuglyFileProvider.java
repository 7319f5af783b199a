/*
 * Extends FileProvider without adding or overriding anything.
 */
package com.elveza.app.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
