/*
 * Declares an empty package-private class with no members.
 */
package com.solmeria.videozavichekesho.activities;

class EmptyHolder {}
