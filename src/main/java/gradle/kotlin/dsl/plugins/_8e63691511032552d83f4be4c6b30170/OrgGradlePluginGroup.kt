package gradle.kotlin.dsl.plugins._8e63691511032552d83f4be4c6b30170

import org.gradle.api.Generated

/**
 * The `org.gradle` plugin group.
 */
@Generated
public
class OrgGradlePluginGroup(internal val plugins: org.gradle.plugin.use.PluginDependenciesSpec)
