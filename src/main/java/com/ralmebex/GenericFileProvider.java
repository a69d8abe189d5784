/*
 * Adds nothing to FileProvider; every behaviour is inherited unchanged.
 */
package com.ralmebex;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
