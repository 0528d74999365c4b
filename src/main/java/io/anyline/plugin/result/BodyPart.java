package io.anyline.plugin.result;

/**
 * The AAMVA "body-part" section. No code reads its content, so none is kept here.
 */
public class BodyPart {
}
