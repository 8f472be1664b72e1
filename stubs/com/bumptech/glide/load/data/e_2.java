// Stand-in for the image loader library's data fetcher type (the app's shrunk name e_2): what a
// model loader hands back to fetch one model's data.
package com.bumptech.glide.load.data;

public interface e_2 {
}
