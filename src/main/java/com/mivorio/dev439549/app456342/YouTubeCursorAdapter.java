/*
 * Fills list rows from an entries cursor that has _id, title, description, pubdate and thumb
 * columns. newView inflates the row layout and caches its subviews in a ViewHolder tag. bindView
 * copies one cursor row into those cached views, loading the thumbnail with Picasso and turning
 * the publish date into relative time. onContentChanged records which item sits at the top of the
 * list before the cursor is requeried, then scrolls back to that item so a refresh does not shift
 * the visible rows.
 */
package com.mivorio.dev439549.app456342;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.Date;

public final class YouTubeCursorAdapter extends CursorAdapter {

    private static final String TAG = "YouTubeCursorAdapter";
    protected final LayoutInflater inflater;
    /**
     * When both thumbHeight and thumbWidth are non-zero, newView resizes the thumbnail and its
     * border. The constructor leaves them at 0, which keeps the sizes from the layout.
     */
    protected int thumbHeight = 0;
    protected int thumbWidth = 0;
    protected int gravity = Gravity.CENTER;
    protected int layoutId;
    protected int idColumn;
    protected int titleColumn;
    protected int descriptionColumn;
    protected int dateColumn;
    protected int thumbColumn;
    protected int titleViewId;
    protected int descriptionViewId;
    protected int dateViewId;
    protected int thumbViewId;
    protected boolean showThumbnails = false;
    protected ListView listView;
    /**
     * When true, onContentChanged subtracts one from list positions to skip a header row. The
     * constructor sets it to false.
     */
    protected boolean hasHeader = false;
    protected boolean hideDates = false;
    protected Context context;

    /**
     * Passed to Html.fromHtml for titles, so any img tag in a title becomes an invisible drawable
     * instead of a fetched image.
     */
    static Html.ImageGetter imageGetter = new EmptyImageGetter();
    protected static ColorDrawable emptyDrawable = new ColorDrawable(Color.TRANSPARENT);

    /**
     * Standard constructor.
     */
    public YouTubeCursorAdapter(Context context, Cursor c, ListView lView, int id) {
        // The true argument asks CursorAdapter to requery automatically when the data changes,
        // which is what triggers onContentChanged below.
        super(context, c, true);
        this.context = context;
        inflater = LayoutInflater.from(context);
        layoutId = id;
        // Column indexes are resolved once here. getColumnIndexOrThrow throws if the cursor lacks
        // any of these five columns, so a wrong projection fails at construction rather than
        // during binding.
        idColumn = c.getColumnIndexOrThrow(EntriesContract._ID);
        titleColumn = c.getColumnIndexOrThrow(EntriesContract.TITLE);
        descriptionColumn = c.getColumnIndexOrThrow(EntriesContract.DESCRIPTION);
        dateColumn = c.getColumnIndexOrThrow(EntriesContract.PUBDATE);
        thumbColumn = c.getColumnIndexOrThrow(EntriesContract.THUMB);
        titleViewId = R.id.tvTitle;
        descriptionViewId = R.id.tvDescription;
        dateViewId = R.id.tvDate;
        thumbViewId = R.id.iconImage;
        showThumbnails = true;
        listView = lView;
        hasHeader = false;
        hideDates = false;
    }

    /**
     * @see android.widget.CursorAdapter#bindView(View, Context, Cursor)
     */
    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        if ((view != null) && (cursor != null)) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (null != holder) {
                // Saved so that onContentChanged can find this row again after a requery.
                holder.itemId = cursor.getInt(idColumn);

                if ((showThumbnails) && (holder.thumbView != null)) {
                    String thumbUrl = cursor.getString(thumbColumn);
                    // Loading starts with no placeholder and shows the refresh icon if the URL
                    // fails. Rows are recycled, so reusing the same ImageView lets Picasso replace
                    // any earlier request for it.
                    Picasso.with(holder.thumbView.getContext()).load(thumbUrl).placeholder(null).error(R.drawable.ic_refresh_black_24dp).into(holder.thumbView);
                }

                if (holder.titleView != null) {
                    String titleText = cursor.getString(titleColumn);
                    if (titleText != null) {
                        // Titles are parsed as HTML, so entities and simple tags in the stored
                        // text display as formatted characters.
                        Spanned span = Html.fromHtml(titleText, imageGetter, null);
                        holder.titleView.setText(span);
                    } else {
                        holder.titleView.setText("");
                    }
                }


                if (holder.descriptionView != null) {
                    String dsc = cursor.getString(descriptionColumn);
                    if (dsc != null) {
                        // The description is hidden when it is empty or repeats the title. Every
                        // branch sets the visibility, because a recycled row may still show the
                        // last row's state.
                        if ((!dsc.equals(cursor.getString(titleColumn))) && (!dsc.equals(""))) {
                            /* try to eliminate leading spaces */
                            String noLeadingSpaces = dsc.replaceAll("^\\s+", "");
                            holder.descriptionView.setText(noLeadingSpaces);
                            if (holder.descriptionView.getVisibility() != View.VISIBLE) {
                                holder.descriptionView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.descriptionView.setVisibility(View.GONE);
                        }
                    } else {
                        holder.descriptionView.setVisibility(View.GONE);
                    }
                }

                if (holder.dateView != null) {
                    String date = cursor.getString(dateColumn);
                    if ((date != null) && (!date.equals(""))) {

                        // A date that DateFormatter cannot parse clears the text rather than
                        // showing the raw string. Visibility is changed only on success.
                        Date timestamp = DateFormatter.parse(date);
                        Date now = new Date();
                        if (timestamp != null) {
                            holder.dateView.setText(DateFormatter.relativeTime(timestamp, now));
                            holder.dateView.setVisibility(View.VISIBLE);
                        } else {
                            holder.dateView.setText("");
                        }
                    } else {
                        holder.dateView.setText("");
                    }
                }
            }
        }
    }

    /**
     * @see android.widget.CursorAdapter#newView(Context, Cursor, ViewGroup)
     */
    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        View view = inflater.inflate(layoutId, parent, false);
        if (view != null) {

            ViewHolder holder = new ViewHolder();
            holder.titleView = (TextView) view.findViewById(titleViewId);
            holder.descriptionView = (TextView) view.findViewById(descriptionViewId);
            holder.dateView = (TextView) view.findViewById(dateViewId);

            // Setting dateView to null after hiding it makes bindView skip the date for this row
            // from then on.
            if (hideDates) {
                if (holder.dateView != null) {
                    holder.dateView.setVisibility(View.GONE);
                }
                holder.dateView = null;
            }
            if (showThumbnails) {
                holder.thumbView = (ImageView) view.findViewById(thumbViewId);
            } else {
                holder.thumbView = null;
            }
            // The thumbnail and its optional border are given the same size and centred, so the
            // border stays aligned with the image.
            if ((thumbWidth != 0) && (thumbHeight != 0) && (holder.thumbView != null)) {
                holder.thumbView.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
                ImageView border = (ImageView) view.findViewById(R.id.thumbBorder);
                if (border != null) {
                    border.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
                }
            }

            view.setTag(holder);
        }
        return view;
    }

    /**
     * @see android.widget.CursorAdapter#onContentChanged()
     */
    @Override
    protected void onContentChanged() {
        // -1 means no item was captured, and in that case the scroll position is left alone after
        // the requery.
        int savedItemId = -1;
        int selection = 0;
        View selectedView = null;

        if (listView != null) {
            selection = listView.getFirstVisiblePosition();
            if (hasHeader) {
                // List positions include the header, so subtracting one turns the first visible
                // position into a cursor index. When the header itself is at the top, this gives
                // -1 and nothing is saved.
                selection--;
            }
            if (selection >= 0) {
                selectedView = listView.getChildAt(0);
                if (selectedView != null) {
                    ViewHolder holder = (ViewHolder) selectedView.getTag();
                    if (null != holder) {
                        savedItemId = holder.itemId;
                    }
                }
            }
        }

        // The requery happens here, so the top item has to be captured before this call and looked
        // up after it.
        super.onContentChanged();
        if ((savedItemId != -1) && (listView != null)) {
            Cursor cursor = getCursor();
            if ((cursor != null) && (!cursor.isClosed()) && (cursor.moveToFirst())) {

                int index = 0;
                do {
                    if (cursor.getInt(idColumn) == savedItemId) {
                        if (index != selection) {
                            // The item has moved by index minus selection, and that shift is added
                            // to the current list position. For example, with no header, if the
                            // first visible position is 3 and item 42 now sits at index 5, the
                            // list selects position 5 with child 0's old top offset. With a header
                            // and a first visible position of 4, selection is 3, and the result is
                            // 5 - 3 + 4 = 6, which is the cursor index plus the header.
                            int position = index - selection;
                            position += listView.getFirstVisiblePosition();
                            int top = 0;
                            selectedView = listView.getChildAt(0);

                            if (selectedView != null) {
                                top = selectedView.getTop();
                            }
                            // Reusing child 0's top offset keeps the item at the same pixel
                            // position, including a partly scrolled first row.
                            listView.setSelectionFromTop(position, top);
                        }

                        break;
                    }

                    index++;
                } while (cursor.moveToNext());
            }
        }
    }
}
