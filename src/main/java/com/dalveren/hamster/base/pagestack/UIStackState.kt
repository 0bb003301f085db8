package com.dalveren.hamster.base.pagestack

/**
 * State of the activity stack: a page resumed (SETTLED), pages changing (TRANSITING), or no page
 * visible (BACKGROUND).
 */
enum class UIStackState {
    SETTLED,
    TRANSITING,
    BACKGROUND
}
