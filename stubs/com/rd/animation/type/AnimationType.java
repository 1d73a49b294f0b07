/*
 * Stand-in for AnimationType of PageIndicatorView (com.rd, com.romandanylyk:pageindicatorview),
 * which no repository here serves. The stand-in view draws without animation whatever is set.
 */
package com.rd.animation.type;

public enum AnimationType {
    NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN
}
