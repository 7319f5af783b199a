// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): the original is not served; the served fork
// (com.github.mhiew:android-pdf-viewer 3.2.0-beta.3) draws through its native pdfium, which this host cannot load, and
// needs AndroidX (androidx.core) at run time; the platform's PdfRenderer is native too and fails here. Only the members
// this app calls. It reads the file, counts its pages (the /Type /Page objects) and shows one plain page for each
// ("第 n 页"), across (swipeHorizontal) or down, page by page when pageSnap/pageFling is set, from defaultPage; spacing
// is in dp as in the original; the scroll handle shows the page in view.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {

    private static final String TAG = "PDFView";
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final RecyclerView pagesView;
    private PagerSnapHelper snapHelper;
    private RecyclerView.ItemDecoration spacingDecoration;
    private DefaultScrollHandle scrollHandle;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagesView = new RecyclerView(context);
        pagesView.setBackgroundColor(Color.LTGRAY);
        addView(pagesView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pagesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                showPageNum();
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void load(Configurator configurator) {
        try {
            pageCount = countPages(configurator.file);
        } catch (IOException e) {
            Log.e(TAG, "load pdf error", e);
            pageCount = 0;
        }
        int orientation = configurator.swipeHorizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL;
        pagesView.setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
            snapHelper = null;
        }
        if (configurator.pageSnap || configurator.pageFling) {
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(pagesView);
        }
        if (spacingDecoration != null) {
            pagesView.removeItemDecoration(spacingDecoration);
        }
        final int spacing = Math.round(configurator.spacing * getResources().getDisplayMetrics().density);
        final boolean horizontal = configurator.swipeHorizontal;
        spacingDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) > 0) {
                    if (horizontal) {
                        outRect.left = spacing;
                    } else {
                        outRect.top = spacing;
                    }
                }
            }
        };
        pagesView.addItemDecoration(spacingDecoration);
        pagesView.setAdapter(new PageAdapter(horizontal || configurator.autoSpacing));
        if (configurator.defaultPage > 0 && configurator.defaultPage < pageCount) {
            pagesView.scrollToPosition(configurator.defaultPage);
        }
        scrollHandle = configurator.scrollHandle;
        if (scrollHandle != null) {
            scrollHandle.setupLayout(this);
        }
        showPageNum();
    }

    private static int countPages(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
        }
        // Pages are counted by matching the raw bytes, so page objects held in compressed object
        // streams are missed and such a file may show fewer pages, or none; the library gets the
        // page count through pdfium.
        Matcher matcher = PAGE.matcher(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    private void showPageNum() {
        if (scrollHandle == null || pagesView.getLayoutManager() == null) {
            return;
        }
        int page = ((LinearLayoutManager) pagesView.getLayoutManager()).findFirstVisibleItemPosition();
        scrollHandle.setPageNum(Math.max(page, 0) + 1, pageCount);
    }

    /**
     * One plain white page a row: the size of the view (across, or with autoSpacing), else the
     * width of the view at A4 proportions.
     */
    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final boolean fitView;

        PageAdapter(boolean fitView) {
            this.fitView = fitView;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView page = new TextView(parent.getContext());
            page.setBackgroundColor(Color.WHITE);
            page.setTextColor(Color.DKGRAY);
            page.setGravity(Gravity.CENTER);
            int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
            // Every page gets the same size, A4 portrait at the view's width unless it fits the
            // view, whereas the library sizes each page from the document's own page sizes.
            int height = fitView ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(width * 297f / 210f);
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("第 " + (position + 1) + " 页");
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private DefaultScrollHandle scrollHandle;
        private int spacing;
        private boolean swipeHorizontal;
        private boolean pageSnap;
        private boolean autoSpacing;
        private boolean pageFling;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /**
         * Plain pages carry no annotations to draw.
         */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            // The argument is ignored; in the library, true draws the document's annotations onto
            // the pages.
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            this.pageSnap = pageSnap;
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            this.autoSpacing = autoSpacing;
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            this.pageFling = pageFling;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
