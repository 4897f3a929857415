/*
 * Holds the body text and media type of a POST, with the URL passed to the BannerListener
 * constructor.
 */
package app.drama.network;

import requests.BannerListener;

import okhttp3.MediaType;

/**
 * 描述:发送PostString请求 
 */
public final class PostRequest 
		extends
			BannerListener
{
	public final String content;
	public MediaType mediaType;
	public static final MediaType DEFAULT_MEDIA_TYPE = MediaType
			.get("text/plain;charset=utf-8");

	/**
	 * 描述:构造方法
	 *
	 * @param url       请求地址
	 * @param content   请求参数
	 * @param mediaType 请求数据格式
	 */
	public PostRequest(String url, String content, MediaType mediaType) 
	{
		super(url);
		this.content = content;
		this.mediaType = mediaType;

		// Null content is rejected after the fields are set, while a null media type falls back to
		// UTF-8 plain text.
		if (this.content == null)
		{
			throw new IllegalArgumentException("the content can not be null !");
		}
		if (this.mediaType == null)
		{
			this.mediaType = DEFAULT_MEDIA_TYPE;
		}
	}

}
