/* Stand-in for the MSA OAID SDK's native library msaoaidsec: an empty shared library, so that
   System.loadLibrary("msaoaidsec") succeeds. The build compiles it with gcc. */
