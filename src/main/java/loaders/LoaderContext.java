package loaders;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Files loaded for region providers, by path. One context is shared by all providers, so each
 * file is loaded once.
 */
public final class LoaderContext {

    public final ObjectMap<String, Object> files = new ObjectMap<>();
}
