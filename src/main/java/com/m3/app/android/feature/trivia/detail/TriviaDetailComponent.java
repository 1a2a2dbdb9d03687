/*
 * Empty interface naming the trivia detail screen's component; it declares no members.
 */
package com.m3.app.android.feature.trivia.detail;

@SuppressWarnings("unused")
public interface TriviaDetailComponent {
}
