package com.jalsaro.taekwondo;

/**
 * The sectors of an event come as a JSON array too, so this is JSONParserGet under the name the
 * seat map uses.
 */
public class BuyTicketJSONParser extends JSONParserGet {
}
