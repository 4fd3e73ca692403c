/*
 * Converts the metadata declarations in one section of raw text into quoted key-value lines under
 * that section's heading. Each read of data runs build over the non-blank lines extractSection
 * returns for Section.METADATA. It merges a declaration whose quoted value sits on the following
 * line and formats each one with extractMetadata; an empty section yields an empty string.
 */
package com.telvimex.plugins.build.version.catalogs

public class Metadata(private val rawData: String) {

    /**
     * Rebuilt on every read.
     */
    public val data: String
        get() = build(rawData)

    private fun build(rawData: String): String {
        val section = Section.METADATA
        val metadataData = extractSection(rawData, section).filter(String::isNotBlank)
        val heading = section.value
        if (metadataData.isEmpty()) return ""
        val items: List<String> = buildList {
            metadataData.forEachIndexed { index, s ->
                val cleanLine: String = s.dropWhile { it.isWhitespace() }.dropLastWhile { it.isWhitespace() }
                // A declaration without a quoted value continues on the next line
                if (cleanLine.contains("val ") && !cleanLine.contains("\"")) {
                    val joinCleanLineWithNextLine: String =
                        buildString {
                            val nextLine: String =
                                metadataData[index + 1].dropWhile { it.isWhitespace() }.dropLastWhile { it.isWhitespace() }
                            append(cleanLine)
                            append(nextLine)
                        }
                    add(extractMetadata(joinCleanLineWithNextLine))
                } else if (cleanLine.contains("val ") && cleanLine.contains("\"")) {
                    add(extractMetadata(cleanLine))
                }
            }
        }
        return """
                  |$heading
                  |${items.joinToString("\n")}
               """.trimMargin()
    }
}

/**
 * Underscores in the name become dots, and all quotes and whitespace are removed from the value,
 * so val app_name = "demo" becomes app.name = "demo".
 */
internal fun extractMetadata(line: String): String {
    val metadataKey = line.split("=")[0].replace("val ", "").filterNot { it.isWhitespace() }.replace("_", ".")
    val metadataValue = line.split("=")[1].filterNot { it.isWhitespace() }.replace("\"", "")
    return "$metadataKey = \"$metadataValue\""
}
