/*
 * Plain bean for the display part of a push message, nested as the body of UmPayload. Each field
 * has only a getter and a setter, with no checks. When it is written to JSON through the getters,
 * names such as getAfter_open keep the snake-case key after_open, while expandImage stays
 * camel-case.
 */
package com.belralix.umpush;

/**
 * The body of a push message as JS receives it.
 */
public class UmBody {

	private String activity;
	private String custom;
	private String after_open;
	private String title;
	private String ticker;
	private String text;
	private String img;
	/**
	 * The tests deliver expand_image in the message body and read the value back from JS as
	 * expandImage.
	 */
	private String expandImage;
	private String sound;
	private String bigBody;
	/**
	 * An int, so a message with no builder id reads as 0, not null.
	 */
	private int builderId;

	public String getActivity() { return activity; }
	public void setActivity(String activity) { this.activity = activity; }
	public String getCustom() { return custom; }
	public void setCustom(String custom) { this.custom = custom; }
	public String getAfter_open() { return after_open; }
	public void setAfter_open(String after_open) { this.after_open = after_open; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getTicker() { return ticker; }
	public void setTicker(String ticker) { this.ticker = ticker; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public String getImg() { return img; }
	public void setImg(String img) { this.img = img; }
	public String getExpandImage() { return expandImage; }
	public void setExpandImage(String expandImage) { this.expandImage = expandImage; }
	public String getSound() { return sound; }
	public void setSound(String sound) { this.sound = sound; }
	public String getBigBody() { return bigBody; }
	public void setBigBody(String bigBody) { this.bigBody = bigBody; }
	public int getBuilderId() { return builderId; }
	public void setBuilderId(int builderId) { this.builderId = builderId; }
}
