package eu.valratix.bnrecognizer;

public final class R {
    public static final class attr {
        /** <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
<p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]type:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
         */
        public static final int camera_id=0x7f010001;
        /**  Sets up fps info view state 
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
<p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]type:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
         */
        public static final int show_fps=0x7f010000;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int ic_action_search=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int iconopencv=0x7f020003;
    }
    public static final class id {
        public static final int InnerRelativeLayout=0x7f04000f;
        public static final int any=0x7f040000;
        public static final int back=0x7f040001;
        public static final int bn_recognizer_surface_view=0x7f04000e;
        public static final int button_cancel=0x7f04000d;
        public static final int button_exit=0x7f040006;
        public static final int button_howto=0x7f040004;
        public static final int button_save=0x7f04000c;
        public static final int button_settings=0x7f040005;
        public static final int button_start=0x7f040003;
        public static final int checkBox_sound=0x7f04000b;
        public static final int front=0x7f040002;
        public static final int menu_settings=0x7f040010;
        public static final int spinner_currency=0x7f04000a;
        public static final int spinner_language=0x7f040008;
        public static final int text_currency=0x7f040009;
        public static final int text_language=0x7f040007;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_settings=0x7f030001;
        public static final int bnrecognizer_surface_view=0x7f030002;
    }
    public static final class menu {
        public static final int activity_main=0x7f060000;
        public static final int activity_settings=0x7f060001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int button_cancel=0x7f050012;
        public static final int button_capture=0x7f050005;
        public static final int button_exit=0x7f050007;
        public static final int button_howto=0x7f050009;
        public static final int button_save=0x7f050011;
        public static final int button_send=0x7f050006;
        public static final int button_settings=0x7f05000b;
        public static final int button_start=0x7f050004;
        public static final int hello_world=0x7f050001;
        public static final int menu_settings=0x7f050002;
        public static final int test_settings=0x7f05000d;
        public static final int text_currency=0x7f05000f;
        public static final int text_found=0x7f050014;
        public static final int text_instructions=0x7f050008;
        public static final int text_language=0x7f05000e;
        public static final int text_nothing_found=0x7f050013;
        public static final int text_progress_image_matching=0x7f05000a;
        public static final int text_sound=0x7f050015;
        public static final int text_voice=0x7f050010;
        public static final int title_activity_main=0x7f050003;
        public static final int title_activity_settings=0x7f05000c;
    }
    public static final class styleable {
        /** Attributes that can be used with a CameraBridgeViewBase.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CameraBridgeViewBase_camera_id eu.valratix.bnrecognizer:camera_id}</code></td><td></td></tr>
           <tr><td><code>{@link #CameraBridgeViewBase_show_fps eu.valratix.bnrecognizer:show_fps}</code></td><td> Sets up fps info view state 
              </td></tr>
           </table>
           @see #CameraBridgeViewBase_camera_id
           @see #CameraBridgeViewBase_show_fps
         */
        public static final int[] CameraBridgeViewBase = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link eu.valratix.bnrecognizer.R.attr#camera_id}
          attribute's value can be found in the {@link #CameraBridgeViewBase} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
<p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]type:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
          @attr name eu.valratix.bnrecognizer:camera_id
        */
        public static final int CameraBridgeViewBase_camera_id = 1;
        /**
          <p>This symbol is the offset where the {@link eu.valratix.bnrecognizer.R.attr#show_fps}
          attribute's value can be found in the {@link #CameraBridgeViewBase} array.

          <p>Sets up fps info view state 
          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
<p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]type:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
          @attr name eu.valratix.bnrecognizer:show_fps
        */
        public static final int CameraBridgeViewBase_show_fps = 0;
    };
}
