package ed;

import app.content.model.Gender;

import java.util.List;

import org.json.JSONObject;

/**
 * A title as the self-hosted player's history and sync list it, built from its JSON: the
 * constructor hands the JSON to setData before any subclass field is set.
 */
public abstract class Title {
    public Title(JSONObject data) {
        setData(data);
    }

    public abstract void setData(JSONObject data);

    public abstract String getDescription();

    public abstract int getCount();

    public abstract String getSource();

    public abstract Gender getGender();

    public abstract String getCoverHorizontal();

    /** The title's name. */
    public abstract String i();

    public abstract Object getRaw();

    public abstract String getId();

    public abstract String getLanguage();

    public abstract List getTags();

    public abstract String getCoverVertical();

    public abstract String getOriginalLanguage();

    /** The title's JSON. */
    public abstract JSONObject q();
}
