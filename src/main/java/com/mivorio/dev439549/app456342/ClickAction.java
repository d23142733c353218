/*
 * Lists the three ways a click on a feed item can be handled.
 */
package com.mivorio.dev439549.app456342;

public enum ClickAction {
    SHOW_YOUTUBE_CONTENT, OPEN_LINK_IN_APP, OPEN_LINK_IN_BROWSER
}
