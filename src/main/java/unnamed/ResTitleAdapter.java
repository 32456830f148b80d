/*
 * Builds one PlaySource per block of 10 episodes, whose title is the episode range, and hands that
 * list to PlaySourceAdapter. setCurrentPosition maps an episode position to the page holding it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.owen.tv.movie.bean.PlaySource;

import java.util.ArrayList;
import java.util.List;

/**
 * Page titles over the episode list, 10 episodes a page ("1-10", "11-20", ...), drawn and
 * selected like the episodes themselves.
 */
public class ResTitleAdapter extends PlaySourceAdapter {

    public ResTitleAdapter(int episodeCount) {
        super(pages(episodeCount));
    }

    private static List<PlaySource> pages(int episodeCount) {
        List<PlaySource> pages = new ArrayList<>();
        // With 25 episodes this gives "1-10", "11-20" and "21-25"; a count of 0 or less gives no
        // pages.
        for (int first = 1; first <= episodeCount; first += 10) {
            PlaySource page = new PlaySource();
            page.title = first + "-" + Math.min(first + 9, episodeCount);
            pages.add(page);
        }
        return pages;
    }

    /** Selects the page that holds the episode at position. */
    public void setCurrentPosition(int position) {
        // The position is 0-based: position 14 (episode 15) gives 14 / 10 = 1, the "11-20" page.
        setSelectedPosition(position / 10);
    }

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }
}
