package resources;

import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Bookkeeping of asset paths: which are loaded, which are loading, and what each depends on.
 */
public final class ResourceStore implements Disposable {

    public final Set<String> loaded = new HashSet<>();
    public final Set<String> loading = new HashSet<>();
    public final HashMap<String, Set> dependencies = new HashMap<>();

    @Override
    public void dispose() {
        loaded.clear();
        loading.clear();
        dependencies.clear();
    }
}
