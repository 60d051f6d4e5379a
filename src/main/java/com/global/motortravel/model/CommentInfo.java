/*
 * Empty abstract supertype; PostComment is its one shown subclass.
 */
package com.global.motortravel.model;

public abstract class CommentInfo {

}
