package com.peldebex;

/**
 * Declared as the type of Layoutthree's unused dataSource field.
 */
public class HtmlCursorAdapter {
}
