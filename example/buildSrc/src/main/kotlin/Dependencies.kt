// [metadata]
val format_version = "1.1"

// [libraries]
val kotlin_stdlib =
    "org.jetbrains.kotlin:kotlin-stdlib:$kotlin"
val junit = "junit:junit:4.13.2"
/**
 * Has no version, so its catalog entry gets only a module.
 */
val guava = "com.google.guava:guava"

// [versions]
val kotlin = "2.2.21"
