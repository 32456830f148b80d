/*
 * Builds requests for the movie list endpoint and the weather service and hands each one, with the
 * caller's callback, to BaseSiteParser.request. Results arrive either as a WeatherInfo or as the
 * raw reply text.
 */
package unnamed;

import com.owen.tv.movie.bean.WeatherInfo;

/**
 * Douban's lists and filters (replies fit MovieDatas) and the weather (WeatherInfo).
 */
public class MovieApi extends BaseSiteParser {
    public static final String LIST_URL = "https://movie.douban.com/j/new_search_subjects";

    public void loadWeather(ResultCallback<WeatherInfo> callback) {
        request(HttpClient.request("https://api.douban.com/v2/weather/now"), callback);
    }

    /** One page of a kind (电影, 电视剧, ...) in Douban's default order. */
    public void loadCategoryMovies(int start, int limit, String tag, ResultCallback<String> callback) {
        // Uses sort "U" and leaves genres, countries and year range empty, so only the tag filters
        // the page.
        loadFilteredMovies("U", tag, "", "", "", start, limit, callback);
    }

    /** One page of titles with every tag, of the genre, country and year range ("2010,2019") given. */
    public void loadFilteredMovies(String sort, String tags, String genres, String countries, String yearRange,
                                   int start, int limit, ResultCallback<String> callback) {
        // Every filter is sent as a query parameter even when it is empty; start and limit go out
        // as decimal strings, and range is always "0,10".
        request(HttpClient.request(LIST_URL)
                .params("sort", sort)
                .params("range", "0,10")
                .params("tags", tags)
                .params("genres", genres)
                .params("countries", countries)
                .params("year_range", yearRange)
                .params("start", String.valueOf(start))
                .params("limit", String.valueOf(limit)), callback);
    }
}
