package model;

/** An asset given inline as Base64 text. */
public class Base64Asset extends AssetSource {
    public String data;
}
