package com.mivorio.dev439549.app456342;

/**
 * A pull on the list asks the activity for a feed update, as the user's own request.
 */
final class RefreshListener implements PullToRefreshListView.OnRefreshListener {
    private final YouTubeActivityBase activity;

    RefreshListener(final YouTubeActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Runs on the UI thread, from the list's touch dispatch.
        activity.updateFeed(true);
    }
}
