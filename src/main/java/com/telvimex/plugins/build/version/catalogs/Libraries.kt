/*
 * Converts the library declarations in one section of raw text into version catalog entries. Each
 * read of data calls build, which takes the lines extractSection returns for Section.LIBRARIES and
 * drops blank ones. It then joins any declaration split over two lines and passes each declaration
 * to extractLibrary. The result is the section heading followed by one entry per line, or an empty
 * string when the section has no non-blank lines.
 */
package com.telvimex.plugins.build.version.catalogs

public class Libraries(private val rawData: String) {

    /**
     * Recomputed from rawData on every read; nothing is cached.
     */
    public val data: String
        get() = build(rawData)

    private fun build(rawData: String): String {
        val section = Section.LIBRARIES
        val librariesData = extractSection(rawData, section).filter(String::isNotBlank)
        val heading = section.value
        if (librariesData.isEmpty()) return ""
        val items: List<String> = buildList {
            // Lines that do not contain "val " add nothing, so only declarations produce entries.
            librariesData.forEachIndexed { index, s ->
                val cleanLine: String = s.dropWhile { it.isWhitespace() }.dropLastWhile { it.isWhitespace() }
                // A declaration without a quoted value continues on the next line
                if (cleanLine.contains("val ") && !cleanLine.contains("\"")) {
                    val joinCleanLineWithNextLine: String =
                        buildString {
                            val nextLine: String =
                                librariesData[index + 1].dropWhile { it.isWhitespace() }.dropLastWhile { it.isWhitespace() }
                            append(cleanLine)
                            append(nextLine)
                        }
                    add(extractLibrary(joinCleanLineWithNextLine))
                } else if (cleanLine.contains("val ") && cleanLine.contains("\"")) {
                    add(extractLibrary(cleanLine))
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
 * Example: val my_lib = "g:a:$v" gives my-lib = { module = "g:a", version.ref = "v" }, while a
 * value with no third colon-separated part leaves the version out.
 */
internal fun extractLibrary(line: String): String {
    val alias = line.split("=")[0].replace("val ", "").filterNot { it.isWhitespace() }.replace("_", "-")
    val module =
        line.split("=")[1].filterNot { it.isWhitespace() }.removeSurrounding("\"").split(":").take(2).joinToString(":")
    val version =
        line.split("=")[1].filterNot { it.isWhitespace() }.removeSurrounding("\"").split(":").getOrNull(2)
            ?.let {
                if (it.contains('$')) {
                    "version.ref = \"${it.filterNot { it == '$' }}\""
                } else "version = \"$it\""
            }

    return if (version == null) {
        """$alias = { module = "$module" }"""
    } else {
        """$alias = { module = "$module", $version }"""
    }
}
