/*
 * Adds a task that, when run, reads the project's dependencies file and writes its converted
 * sections to the TOML version catalog.
 */
package com.telvimex.plugins.build.version.catalogs

import org.gradle.api.Plugin
import org.gradle.api.Project

public class VersionCatalogsPlugin : Plugin<Project> {

    override fun apply(project: Project) {
        project.tasks.create("buildVersionCatalogs").doLast {
            val rawData = project.file("buildSrc/src/main/kotlin/Dependencies.kt").readText()
            // An absent section gives an empty string and is dropped, so no blank block is
            // written.
            val sections = listOf(Metadata(rawData).data, Libraries(rawData).data).filter(String::isNotEmpty)
            val catalog = project.file("gradle/libs.versions.toml")
            catalog.parentFile.mkdirs()
            catalog.writeText(sections.joinToString("\n\n", postfix = "\n"))
        }
    }
}
