/*
 * JSON bean for one playable source, with a numeric type, title and url. toString wraps these
 * three values in braces for logging.
 */
package com.owen.tv.movie.bean;

import unnamed.TextJoiner;
import unnamed.JsonBean;

public class PlaySource implements JsonBean {

	public int type;
	public String title;
	public String url;

	@Override
	public String toString() {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("{");
		strBuffer.append(TextJoiner.join(TextJoiner.join(TextJoiner.start("title="),title,strBuffer," ,url="),url,strBuffer," ,type=").append(type).toString());
		strBuffer.append("}");
		return strBuffer.toString();
	}
}
