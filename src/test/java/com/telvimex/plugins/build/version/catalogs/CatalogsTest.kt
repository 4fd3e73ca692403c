/*
 * Checks each section's conversion and the plugin task end to end. The section tests pass raw
 * source straight to Libraries and Metadata and compare their data strings. The plugin test builds
 * a test project, writes a dependencies file into it and runs the task's actions directly.
 */
package com.telvimex.plugins.build.version.catalogs

import org.gradle.testfixtures.ProjectBuilder
import kotlin.test.Test
import kotlin.test.assertEquals

internal class CatalogsTest {

    @Test
    fun librariesEndAtTheNextHeading() {
        // Has a value split over two lines and a blank line, and ends at the next heading.
        val rawData = """
            // [libraries]
            val kotlin_stdlib =
                "org.jetbrains.kotlin:kotlin-stdlib:${'$'}kotlin"
            val junit = "junit:junit:4.13.2"

            val guava = "com.google.guava:guava"
            // [versions]
            val kotlin = "2.2.21"
        """.trimIndent()
        // A $kotlin reference becomes version.ref, a literal version becomes version, and
        // underscores in keys become hyphens.
        val expected = """
            [libraries]
            kotlin-stdlib = { module = "org.jetbrains.kotlin:kotlin-stdlib", version.ref = "kotlin" }
            junit = { module = "junit:junit", version = "4.13.2" }
            guava = { module = "com.google.guava:guava" }
        """.trimIndent()
        assertEquals(expected, Libraries(rawData).data)
    }

    @Test
    fun metadataAndAbsentSections() {
        val rawData = "// [metadata]\nval format_version = \"1.1\"\n"
        assertEquals("[metadata]\nformat.version = \"1.1\"", Metadata(rawData).data)
        assertEquals("", Libraries(rawData).data)
    }

    @Test
    fun pluginWritesTheCatalog() {
        val project = ProjectBuilder.builder().build()
        project.pluginManager.apply("com.telvimex.plugins.build.version.catalogs")
        val dependencies = project.file("buildSrc/src/main/kotlin/Dependencies.kt")
        dependencies.parentFile.mkdirs()
        dependencies.writeText("// [metadata]\nval format_version = \"1.1\"\n// [libraries]\nval junit = \"junit:junit:4.13.2\"\n")
        val task = project.tasks.getByName("buildVersionCatalogs")
        // The file is read inside the action, so it must be written before the actions run.
        task.actions.forEach { it.execute(task) }
        assertEquals(
            "[metadata]\nformat.version = \"1.1\"\n\n[libraries]\njunit = { module = \"junit:junit\", version = \"4.13.2\" }\n",
            project.file("gradle/libs.versions.toml").readText(),
        )
    }
}
