/*
 * Loads the user-agent lists once, on the first getInstance call, and then picks a random agent
 * for each randomUserAgent call.
 */
package unnamed;

import com.owen.tv.movie.bean.FakeUserAgents;

import java.io.InputStream;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

/**
 * Browser user agents from assets/fake_useragent.json (FakeUserAgents), read once.
 */
public class UserAgents {
    private static UserAgents instance;
    private final FakeUserAgents agents;
    private final Random random = new Random();

    private UserAgents(FakeUserAgents agents) {
        this.agents = agents;
    }

    /**
     * Synchronized so that two threads cannot both read the asset; if reading fails, instance
     * stays null and the next call tries again.
     */
    public static synchronized UserAgents getInstance() {
        if (instance == null) {
            try (InputStream in = AppInitializer.getContext().getAssets().open("fake_useragent.json")) {
                // The \A delimiter makes next() return the whole file as one token; an empty file
                // makes it throw NoSuchElementException.
                instance = new UserAgents(JsonUtils.fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), FakeUserAgents.class));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** An agent of a random browser list. */
    public String randomUserAgent() {
        // A list is chosen first and then an agent in it, so agents in short lists come up more
        // often: with lists of 2 and 8, each agent has a 1/4 or a 1/16 chance.
        List<String> list = agents.getList(random.nextInt(agents.getListCount()));
        return list.get(random.nextInt(list.size()));
    }
}
