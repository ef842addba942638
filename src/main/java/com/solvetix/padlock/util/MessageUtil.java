package com.solvetix.padlock.util;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/** This class provides methods to word messages for players.
 */
public class MessageUtil {

   /** Show a message on the player's action bar.
    * @param player The player to tell.
    * @param message The text, with &amp; colour codes.
    */
   public static void actionBar(Player player, String message) {
      player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
            TextComponent.fromLegacyText(ChatColor.translateAlternateColorCodes('&', message)));
   }

   /** Turn a material name into words.
    * @param name A name such as BREWING_STAND.
    * @return String  The words, such as "Brewing Stand".
    */
   public static String readable(String name) {
      StringBuilder words = new StringBuilder();
      for (String word : name.toLowerCase().split("_")) {
         if (words.length() > 0)
            words.append(' ');
         words.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
      }
      return words.toString();
   }
}
