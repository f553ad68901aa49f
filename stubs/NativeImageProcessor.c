/* Stand-in for the native library NativeImageProcessor, which EditingActivity loads. It is empty:
 * the filters in stubs/com/zomato/photofilters work in Java, so the library only has to load. */
