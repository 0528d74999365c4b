package io.anyline2

/**
 * Settings of the SDK's cache, handed to the core with the app environment.
 */
interface CacheConfig {
    enum class Preset : CacheConfig {
        Default
    }
}
