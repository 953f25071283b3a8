0x11 div panel
0x11 textview hello
2 hello text Hello from assets
4 panel hello
8 panel
