// Stand-in for AdLibrary (com.uuch.adlibrary): the advert type, used only as a type argument.
package com.uuch.adlibrary.bean;

public class AdInfo {
}
