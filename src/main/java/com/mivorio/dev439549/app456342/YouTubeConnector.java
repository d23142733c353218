/*
 * Fetches YouTube videos through the YouTube Data API client and writes each one as a row in the
 * entries table through a ContentResolver. Each fetch method reads its options from the query
 * parameters of a Uri, uses default part and fields strings when those are absent, and requires an
 * API key. fetchChannelUploads first resolves a user name to its uploads playlist, then builds a
 * new Uri and passes it to fetchPlaylistItems. Most failure paths call setError, which builds
 * errorMessage from a localized string plus a numeric code, while the boolean result tells the
 * caller whether the fetch succeeded.
 */
package com.mivorio.dev439549.app456342;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Thumbnail;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class YouTubeConnector {

    /**
     * Passed to setMaxResults for search and playlist item requests only; channel lookups set no
     * limit, and only the first page of results is requested.
     */
    public static final long MAX_VIDEOS_RETURNED = 50;
    /**
     * Each default is used when the Uri's part or fields parameter is missing or empty. A part
     * string is split on commas into a list, so "snippet" becomes a one-element list.
     */
    public static final String DEFAULT_YOUTUBE_CHANNELS_PART = "contentDetails";
    /**
     * This fields mask asks the server for only the uploads playlist id, which is the one value
     * fetchChannelUploads reads.
     */
    public static final String DEFAULT_YOUTUBE_CHANNELS_FIELDS = "items/contentDetails/relatedPlaylists/uploads";
    public static final String DEFAULT_YOUTUBE_PLAYLISTITEMS_PART = "snippet";
    /**
     * These paths cover every value that fetchPlaylistItems reads from an item. A caller-supplied
     * fields value that leaves out snippet makes the item getters return null, and that ends in
     * the generic unknown error.
     */
    public static final String DEFAULT_YOUTUBE_PLAYLISTITEMS_FIELDS = "items(snippet/resourceId/videoId,snippet/publishedAt,snippet/title,snippet/description,snippet/thumbnails/default/url)";
    public static final String DEFAULT_YOUTUBE_SEARCH_PART = "snippet";
    public static final String DEFAULT_YOUTUBE_SEARCH_FIELDS = "items(id/videoId,snippet/publishedAt,snippet/title,snippet/description,snippet/thumbnails/default/url)";

    /**
     * Starts with an empty message and code 0. Nothing is fetched here, so the client is built
     * once and reused by every fetch method.
     */
    public YouTubeConnector(Context context) {
        this.context = context;
        errorMessage = "";
        errorCode = 0;
        // The client gets the default HTTP transport and JSON factory this library expects, plus
        // an initializer that leaves every request untouched, and the application name sent with
        // requests. The system property youtube.rootUrl, when set, replaces the root URL.
        YouTube.Builder requestBuilder = new YouTube.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), new NoOpRequestInitializer(this)).setApplicationName("com.mivorio.dev439549.app456342");
        String rootUrl = System.getProperty("youtube.rootUrl");
        // An empty property value is treated like an unset one, so the library's default root URL
        // stays in place.
        if ((null != rootUrl) && (!rootUrl.equals(""))) {
            requestBuilder.setRootUrl(rootUrl);
        }
        youtube = requestBuilder.build();
        // build() never returns null, so this branch cannot run; initialization failures
        // surface as exceptions instead.
        if (null == youtube) {
            setError(YOUTUBE_ERROR_INITIALIZATION_FAILED);
        }
    }

    /**
     * Read only by setError to load the localized error text, so it must be set before any failure
     * is reported.
     */
    private Context context;
    /**
     * Shared by all three fetch methods, which each build one request from it per call.
     */
    YouTube youtube;
    /**
     * Holds the last positive code given to setError. A call with zero or a negative code leaves
     * the earlier value in place.
     */
    private int errorCode;
    /**
     * Overwritten on every setError call. For example, setError(52) gives the feed_fetch_error
     * text followed by " (52)".
     */
    String errorMessage;
    private long lastChannelId = -1;

    // -- Types of YouTube queries.
    public static final int YOUTUBE_CHANNELS = 0;
    public static final int YOUTUBE_PLAYLISTITEMS = 1;
    public static final int YOUTUBE_SEARCH = 2;
    public static final int YOUTUBE_INVALID_TYPE = -1;
    /**
     * The error codes below are passed to setError and appended to the message. Codes 50 to 59
     * name specific causes, and 99 covers everything else.
     */
    public static final int YOUTUBE_ERROR_ACCESS_NOT_CONFIGURED = 59;
    public static final int YOUTUBE_ERROR_QUOTA_EXCEEDED = 58;
    public static final int YOUTUBE_ERROR_PLAYLIST_NOT_AUTHORIZED = 57;
    public static final int YOUTUBE_ERROR_NO_PLAYLIST_UPLOADS = 56;
    public static final int YOUTUBE_ERROR_INVALID_USERNAME = 55;
    public static final int YOUTUBE_ERROR_INVALID_PLAYLIST = 54;
    public static final int YOUTUBE_ERROR_INVALID_API_KEY = 53;
    public static final int YOUTUBE_ERROR_MISSING_PARAMETERS = 52;
    public static final int YOUTUBE_ERROR_INVALID_TYPE = 51;
    public static final int YOUTUBE_ERROR_INITIALIZATION_FAILED = 50;
    public static final int YOUTUBE_ERROR_UNKNOWN = 99;

    private static final String TAG = "YouTubeConnector";

    /**
     * Adds one entries row linked to channelId. Each null argument is stored as an empty string,
     * so these columns always hold text. The adapter relies on this when it hides an empty
     * description and leaves an empty date blank.
     */
    @SuppressWarnings("unused")
    private static void insertEntry(final ContentResolver contentProvider, final long channelId, final String vid, final String title, final String description, final String pubdate, final String thumb) {

        ContentValues values = new ContentValues();
        values.put(EntriesContract.CHANNEL_ID, channelId);
        if (null != vid) {
            values.put(EntriesContract.VIDEO_ID, vid);
        } else {
            values.put(EntriesContract.VIDEO_ID, "");
        }

        if (null != title) {
            values.put(EntriesContract.TITLE, title);
        } else {
            values.put(EntriesContract.TITLE, "");
        }
        if (null != description) {
            values.put(EntriesContract.DESCRIPTION, description);
        } else {
            values.put(EntriesContract.DESCRIPTION, "");
        }
        if (null != pubdate) {
            values.put(EntriesContract.PUBDATE, pubdate);
        } else {
            values.put(EntriesContract.PUBDATE, "");
        }
        if (null != thumb) {
            values.put(EntriesContract.THUMB, thumb);
        } else {
            values.put(EntriesContract.THUMB, "");
        }

        contentProvider.insert(EntriesContract.ENTRIES_URI, values);

    }

    /**
     * Turns a service error response into one of the connector's codes. The reasons are checked in
     * order, and the first one that matches a known reason stops the loop. For example, reasons
     * ["badRequest", "quotaExceeded"] give 58. A response whose reasons match none of them is
     * reported as 99.
     */
    private void mapServiceError(final GoogleJsonResponseException serviceError) {
        int rv = YOUTUBE_ERROR_UNKNOWN;
        // An error response without JSON details or without a reason list stays unknown.
        GoogleJsonError details = serviceError.getDetails();
        List<GoogleJsonError.ErrorInfo> errors = ((null == details) || (null == details.getErrors())) ? Collections.<GoogleJsonError.ErrorInfo>emptyList() : details.getErrors();
        for (GoogleJsonError.ErrorInfo error : errors) {
            String errorStr = error.getReason();
            if (errorStr.equals("keyInvalid")) {
                rv = YOUTUBE_ERROR_INVALID_API_KEY;
                break;
            } else if (errorStr.equals("playlistNotFound")) {
                rv = YOUTUBE_ERROR_INVALID_PLAYLIST;
                break;
            } else if (errorStr.equals("playlistItemsNotAccessible")) {
                rv = YOUTUBE_ERROR_PLAYLIST_NOT_AUTHORIZED;
                break;
            } else if (errorStr.equals("quotaExceeded")) {
                rv = YOUTUBE_ERROR_QUOTA_EXCEEDED;
                break;
            } else if (errorStr.equals("accessNotConfigured")) {
                rv = YOUTUBE_ERROR_ACCESS_NOT_CONFIGURED;
                break;
            }
        }

        setError(rv);
    }

    /**
     * Replaces errorMessage on each call. The code is appended and stored only when errCode is
     * positive, so setError(0) gives the bare text.
     */
    final void setError(final int errCode) {
        errorMessage = context.getResources().getString(R.string.feed_fetch_error);
        if (errCode > 0) {
            errorMessage += " (" + errCode + ")";
            errorCode = errCode;
        }
    }

    /**
     * Runs a video search for the q parameter and stores every result under channelId. Returns
     * true when the response has results, after each one is inserted, and also when the result
     * list is empty or null. Returns false for a null uri without setting an error, for a missing
     * q or key with code 52, for a null response with no error set, and when any exception is
     * thrown.
     */
    @SuppressWarnings("UnusedDeclaration")
    final boolean searchVideos(Uri uri, long channelId, ContentResolver contentProvider) {

        boolean rv;
        if (null != uri) {


            String queryParameterPart = uri.getQueryParameter("part");
            if ((null == queryParameterPart) || (queryParameterPart.equals(""))) {
                queryParameterPart = DEFAULT_YOUTUBE_SEARCH_PART;
            }

            String queryParameterFields = uri.getQueryParameter("fields");
            if ((null == queryParameterFields) || (queryParameterFields.equals(""))) {
                queryParameterFields = DEFAULT_YOUTUBE_SEARCH_FIELDS;
            }

            // q is checked before key, so a Uri missing both reports code 52 once, for q.
            String queryParameterQ = uri.getQueryParameter("q");
            if ((null == queryParameterQ) || (queryParameterQ.equals(""))) {
                setError(YOUTUBE_ERROR_MISSING_PARAMETERS);
                rv = false;
            } else {
                String queryParameterApiKey = uri.getQueryParameter("key");
                if ((null == queryParameterApiKey) || (queryParameterApiKey.equals(""))) {
                    setError(YOUTUBE_ERROR_MISSING_PARAMETERS);
                    rv = false;

                } else {
                    // Preset to false so that a null response from execute falls through and
                    // returns false.
                    rv = false;
                    try {
                        /* Set up the video search for the query.
                        */
                        YouTube.Search.List search = youtube.search().list(Arrays.asList(queryParameterPart.split(",")));
                        // The API key is sent as a request parameter. The request initializer adds
                        // no credentials, so this key is the only authorization.
                        search.setKey(queryParameterApiKey);
                        search.setQ(queryParameterQ);
                        // Restricting the search to videos means each result's id carries a video
                        // id rather than a channel or playlist id.
                        search.setType(Collections.singletonList("video"));

                        // The server returns only the paths named here. If a custom fields value
                        // leaves out snippet or thumbnails, the getters below return null, and the
                        // resulting NullPointerException is caught as a Throwable and reported as
                        // 99.
                        search.setFields(queryParameterFields);
                        search.setMaxResults(MAX_VIDEOS_RETURNED);

                        /* Execute the search; service errors such as API key problems are caught below.
                         */
                        SearchListResponse searchResponse = search.execute();
                        if (null != searchResponse) {

                            List<SearchResult> items = searchResponse.getItems();
                            // An empty result list counts as a successful fetch with nothing
                            // inserted.
                            if ((null != items) && (!items.isEmpty())) {
                                for (SearchResult item : items) {

                                    ResourceId resourceId = item.getId();
                                    Thumbnail thumbnailDetails = item.getSnippet().getThumbnails().getDefault();

                                    // The publish time is stored as RFC 3339 text in pubdate,
                                    // which the adapter later passes to DateFormatter.parse. If an
                                    // exception is thrown partway through the loop, the rows
                                    // already inserted stay in place while the method returns
                                    // false.
                                    insertEntry(contentProvider, channelId, resourceId.getVideoId(), item.getSnippet().getTitle(), item.getSnippet().getDescription(), item.getSnippet().getPublishedAt().toStringRfc3339(), thumbnailDetails.getUrl());
                                    rv = true;
                                }
                            } else {
                                rv = true;
                            }

                        }
                    } catch (GoogleJsonResponseException serviceError) {
                        // GoogleJsonResponseException is a subclass of IOException, so it has to
                        // be caught first; otherwise every service error would collapse to code 99
                        // instead of its mapped reason.
                        mapServiceError(serviceError);
                        rv = false;
                    } catch (IOException ioException) {
                        // Transport and parsing failures carry no service reason, so they are
                        // reported as unknown.
                        setError(YOUTUBE_ERROR_UNKNOWN);
                        rv = false;
                    } catch (final Throwable t) {
                        // Catches runtime failures such as a null snippet or thumbnail, so a
                        // malformed response ends as code 99 instead of propagating to the caller.
                        setError(YOUTUBE_ERROR_UNKNOWN);
                        rv = false;
                    }
                }
            }
        } else {
            /* Don't set an error message if no youtube uri */
            rv = false;
        }
        return rv;
    }

    /**
     * Fetches up to 50 items of the playlist named by playlistId and stores each one under
     * channelId. The success and failure rules are the same as in searchVideos: true for a
     * non-null response, whether or not it has items, and false with code 52 for a missing
     * playlistId or key. A null uri returns false without setting an error.
     */
    final boolean fetchPlaylistItems(Uri uri, long channelId, ContentResolver contentProvider) {
        boolean rv = false;
        if (null != uri) {
            String queryParameterPart = uri.getQueryParameter("part");
            if ((null == queryParameterPart) || (queryParameterPart.equals(""))) {
                queryParameterPart = DEFAULT_YOUTUBE_PLAYLISTITEMS_PART;
            }

            String queryParameterFields = uri.getQueryParameter("fields");
            if ((null == queryParameterFields) || (queryParameterFields.equals(""))) {
                queryParameterFields = DEFAULT_YOUTUBE_PLAYLISTITEMS_FIELDS;
            }

            // playlistId is required and is checked before key, so a missing playlist id is
            // reported even when the key is also absent.
            String queryParameterPlaylistId = uri.getQueryParameter("playlistId");
            if ((null == queryParameterPlaylistId) || (queryParameterPlaylistId.equals(""))) {
                setError(YOUTUBE_ERROR_MISSING_PARAMETERS);
                rv = false;
            } else {
                String queryParameterApiKey = uri.getQueryParameter("key");
                if ((null == queryParameterApiKey) || (queryParameterApiKey.equals(""))) {
                    setError(YOUTUBE_ERROR_MISSING_PARAMETERS);
                    rv = false;

                } else {
                    try {
                        /* Set up search for playlist items
                         */
                        YouTube.PlaylistItems.List playlistItemList = youtube.playlistItems().list(Arrays.asList(queryParameterPart.split(",")));
                        playlistItemList.setPlaylistId(queryParameterPlaylistId);
                        playlistItemList.setKey(queryParameterApiKey);
                        playlistItemList.setFields(queryParameterFields);
                        // Only the first page is requested and no page token is set, so a playlist
                        // longer than 50 items stores only the items on that page.
                        playlistItemList.setMaxResults(MAX_VIDEOS_RETURNED);
                        /* Execute the request; service errors such as API key problems are caught below.
                         */
                        PlaylistItemListResponse playlistItemsResponse = playlistItemList.execute();
                        if (null != playlistItemsResponse) {
                            List<PlaylistItem> items = playlistItemsResponse.getItems();

                            if ((null != items) && (!items.isEmpty())) {
                                for (PlaylistItem item : items) {
                                    Thumbnail thumbnailDetails = item.getSnippet().getThumbnails().getDefault();

                                    // The video id comes from the snippet's resourceId, because a
                                    // playlist item's own id identifies the playlist entry, not
                                    // the video.
                                    insertEntry(contentProvider, channelId, item.getSnippet().getResourceId().getVideoId(), item.getSnippet().getTitle(), item.getSnippet().getDescription(), item.getSnippet().getPublishedAt().toStringRfc3339(), thumbnailDetails.getUrl());
                                    rv = true;
                                }
                            } else {
                                rv = true;
                            }
                        }
                    } catch (GoogleJsonResponseException serviceError) {
                        mapServiceError(serviceError);
                        rv = false;
                    } catch (IOException ioException) {
                        setError(YOUTUBE_ERROR_UNKNOWN);
                        rv = false;
                    } catch (final Throwable t) {
                        setError(YOUTUBE_ERROR_UNKNOWN);
                        rv = false;
                    }
                }
            }
        }
        return rv;
    }

    /**
     * Looks up the channel for the forUsername parameter, reads its uploads playlist id, and
     * returns the result of fetchPlaylistItems for that playlist. Returns false with code 52 when
     * forUsername or key is missing, 55 when no channel matches, and 56 when the channel has no
     * uploads id. A null uri or a null response returns false without setting an error.
     */
    final boolean fetchChannelUploads(Uri uri, long channelId, ContentResolver contentProvider) {
        boolean rv = false;
        if (null != uri) {
            String queryParameterPart = uri.getQueryParameter("part");
            if ((null == queryParameterPart) || (queryParameterPart.equals(""))) {
                queryParameterPart = DEFAULT_YOUTUBE_CHANNELS_PART;
            }

            String queryParameterFields = uri.getQueryParameter("fields");
            if ((null == queryParameterFields) || (queryParameterFields.equals(""))) {
                queryParameterFields = DEFAULT_YOUTUBE_CHANNELS_FIELDS;
            }

            // rv keeps its initial false here, so a missing user name returns false after setting
            // code 52.
            String queryParameterForUsername = uri.getQueryParameter("forUsername");
            if ((null == queryParameterForUsername) || (queryParameterForUsername.equals(""))) {
                setError(YOUTUBE_ERROR_MISSING_PARAMETERS);
            } else {
                String queryParameterApiKey = uri.getQueryParameter("key");
                if ((null == queryParameterApiKey) || (queryParameterApiKey.equals(""))) {
                    setError(YOUTUBE_ERROR_MISSING_PARAMETERS);
                } else {
                    try {

                        /* Set up the lookup of the channel for the user name.
                         */
                        YouTube.Channels.List channels = youtube.channels().list(Arrays.asList(queryParameterPart.split(",")));
                        channels.setForUsername(queryParameterForUsername);
                        channels.setKey(queryParameterApiKey);
                        // No result limit is set, because only the first matching channel is used
                        // below.
                        channels.setFields(queryParameterFields);

                        /* Execute the request; service errors such as API key problems are caught below.
                         */
                        ChannelListResponse channelsResponse = channels.execute();
                        if (null != channelsResponse) {
                            List<Channel> channelList = channelsResponse.getItems();
                            if ((null != channelList) && (!channelList.isEmpty())) {
                                // Only the first channel in the response is read, even if the user
                                // name matches several.
                                Channel myChannel = channelList.get(0);
                                // This chain needs contentDetails in both part and fields. If a
                                // custom value drops it, getContentDetails returns null and the
                                // NullPointerException is reported as 99.
                                String uploadsId = myChannel.getContentDetails().getRelatedPlaylists().getUploads();
                                if ((null != uploadsId) && (!uploadsId.equals(""))) {
                                    // The built Uri carries only playlistId and key, so
                                    // fetchPlaylistItems uses its own default part and fields
                                    // rather than this call's values.
                                    String playlistItemURI = "https://www.googleapis.com/youtube/v3/playlistItems?&playlistId=" + uploadsId;
                                    uri = Uri.parse(playlistItemURI + "&key=" + queryParameterApiKey);
                                    if (null != uri) {
                                        // Errors inside the nested fetch are caught and reported
                                        // there, so the catch blocks below never see them, and its
                                        // boolean becomes this method's result.
                                        rv = fetchPlaylistItems(uri, channelId, contentProvider);
                                    } else {
                                        rv = false;
                                    }
                                } else {
                                    // A channel was found, but it has no uploads playlist id to
                                    // fetch.
                                    setError(YOUTUBE_ERROR_NO_PLAYLIST_UPLOADS);
                                }
                            } else {
                                // An empty or missing channel list means the user name matched no
                                // channel.
                                setError(YOUTUBE_ERROR_INVALID_USERNAME);
                            }
                        }
                    } catch (GoogleJsonResponseException serviceError) {
                        mapServiceError(serviceError);
                        rv = false;
                    } catch (IOException ioException) {
                        setError(YOUTUBE_ERROR_UNKNOWN);
                        rv = false;
                    } catch (Throwable t) {
                        setError(YOUTUBE_ERROR_UNKNOWN);
                        rv = false;
                    }
                }
            }
        }
        // rv becomes true only through a successful nested playlist fetch.
        return rv;
    }
}
