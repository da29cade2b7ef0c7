/* Stand-in for the device OAID library (libmsaoaidsec.so): BaseApplication loads it by name; it holds no code. */
