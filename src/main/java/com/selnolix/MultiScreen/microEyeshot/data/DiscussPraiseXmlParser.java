package com.selnolix.MultiScreen.microEyeshot.data;

/**
 * Parses the answer to a like of a comment (<result><cmd/><successful/><errorno/></result>).
 */
public class DiscussPraiseXmlParser extends ResultXmlParser {
}
