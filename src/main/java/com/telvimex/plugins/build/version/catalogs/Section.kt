/*
 * Picks out the lines under one section heading of the dependencies text.
 */
package com.telvimex.plugins.build.version.catalogs

internal enum class Section(internal val value: String) {
    METADATA("[metadata]"),
    LIBRARIES("[libraries]"),
}

/**
 * Yields an empty list when the heading is missing, and stops at any bracketed line.
 */
internal fun extractSection(rawData: String, section: Section): List<String> =
    rawData.lines().dropWhile { !it.contains(section.value) }.drop(1).takeWhile { !it.contains("[") }
