// Stand-in for the changelog library's ChangeLogRecyclerView (it.gmariotti.changeloglib, not served):
// lists the versions and their change texts read from the app's res/raw/changelog.xml
// (<changelog><changelogversion versionName=".." changeDate=".."><changelogtext>..</changelogtext>).
package it.gmariotti.changelibs.library.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.ViewGroup;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChangeLogRecyclerView extends RecyclerView {
    /**
     * The rows: a version header ("1.2 - Jan 1, 2016") is marked with a leading tab.
     */
    final List<String> rows = new ArrayList<>();

    public ChangeLogRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub always reads the app's res/raw/changelog.xml and ignores the attributes the
        // library reads to name another file or custom row layouts. A missing resource gives id 0,
        // and opening it throws, which ends in the IllegalStateException below.
        int id = context.getResources().getIdentifier("changelog", "raw", context.getPackageName());
        // The file is parsed at once on the constructing thread. The library parses it in a
        // background task and fills the list afterwards.
        try (InputStream in = context.getResources().openRawResource(id)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("changelogversion")) {
                    String date = parser.getAttributeValue(null, "changeDate");
                    rows.add("\t" + parser.getAttributeValue(null, "versionName") + (date == null ? "" : " - " + date));
                } else if (parser.getName().equals("changelogtext")) {
                    rows.add("\u2022 " + parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Can't read res/raw/changelog.xml", e);
        }
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setPadding(0, 8, 0, 8);
                return new ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                String row = rows.get(position);
                TextView view = (TextView) holder.itemView;
                view.setText(row.trim());
                view.setTypeface(null, row.startsWith("\t") ? Typeface.BOLD : Typeface.NORMAL);
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
    }
}
